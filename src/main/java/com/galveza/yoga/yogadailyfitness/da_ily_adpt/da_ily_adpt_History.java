/*
 * Binds a list of server history records to list rows, passing each shown field through
 * da_ily_Me_th_Decript_Encript before display. A row is inflated only when no recycled view is
 * offered, and its four text views are kept in a ViewHolder stored in the view's tag. getView then
 * only looks up the record at the position and fills those views.
 */
package com.galveza.yoga.yogadailyfitness.da_ily_adpt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Decript_Encript;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_HistoryArray;

import java.util.List;

public class da_ily_adpt_History extends BaseAdapter {

    /**
     * The adapter reads this list directly, so getCount and getView follow whatever the caller
     * puts in it; after changing it the caller must call notifyDataSetChanged so the rows are
     * rebuilt.
     */
    private List<fit_ness_list_HistoryArray> historyList;
    private Context ctx;
    private LayoutInflater inflater;

    public da_ily_adpt_History(Context ctx,List<fit_ness_list_HistoryArray> historyList){
        this.ctx = ctx;
        this.historyList = historyList;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int i) {
        return historyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to a record only while the list
        // order is unchanged.
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its
        // holder attached; otherwise the holder saved in the tag avoids repeating the findViewById
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.da_ily_history, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        fit_ness_list_HistoryArray Data = historyList.get(i);

        // The date is passed through Decript first and then reformatted for display by
        // Date_Formate_Get.
        String Date = da_ily_Me_th_Decript_Encript.Decript(Data.getDate());
            holder.dateText.setText(da_ily_Me_th_Decript_Encript.Date_Formate_Get(Date));

            holder.mobileText.setText(da_ily_Me_th_Decript_Encript.Decript(Data.getMobile()));

        String Amt = da_ily_Me_th_Decript_Encript.Decript(Data.getAmount());
        // The decoded amount is shown after a rupee sign and a space, so an amount of 250 appears
        // as "₹ 250".
        holder.amountText.setText("\u20B9 "+Amt);

        // Status codes are compared ignoring case, so "s" and "S" both give Success in his_suc; N
        // gives Pending in his_pen and P gives Failed in his_fai.
        String txtStatus = da_ily_Me_th_Decript_Encript.Decript(Data.getTransaction_status());
        if (txtStatus.equalsIgnoreCase("S")){
            holder.statusText.setText("Success");
            holder.statusText.setTextColor(ctx.getResources().getColor(R.color.his_suc));
        }else if (txtStatus.equalsIgnoreCase("N")){
            holder.statusText.setText("Pending");
            holder.statusText.setTextColor(ctx.getResources().getColor(R.color.his_pen));
        }else if (txtStatus.equalsIgnoreCase("P")){
            holder.statusText.setText("Failed");
            holder.statusText.setTextColor(ctx.getResources().getColor(R.color.his_fai));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mobileText,dateText,statusText,amountText;

        public ViewHolder(View view){
            mobileText = view.findViewById(R.id.t_his_mo_bl);
            dateText = view.findViewById(R.id.t_his_dat);
            statusText = view.findViewById(R.id.t_his_st_ts);
            amountText = view.findViewById(R.id.t_his_rs);
        }
    }
}

/*
 * Binds a list of notification records to rows of the da_ily_alert layout for a ListView. Each row
 * view is inflated once and then reused through a ViewHolder kept in its tag. On every bind, the
 * title and message are decrypted, and the date is decrypted and then reformatted; a field that
 * fails to decrypt is shown as received.
 */
package com.galveza.yoga.yogadailyfitness.da_ily_adpt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Decript_Encript;
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_AlertArray;

import java.util.List;

/**
 * List adapter for notification rows: title, message and date, each passed through
 * da_ily_Me_th_Decript_Encript.Decript before it is shown.
 */
public class da_ily_adpt_Alert extends BaseAdapter {

    /**
     * Kept by reference, not copied, so the rows follow the caller's list.
     */
    private List<fit_ness_list_AlertArray> alertList;
    private LayoutInflater inflater;

    public da_ily_adpt_Alert(Context ctx, List<fit_ness_list_AlertArray> alertList) {
        this.alertList = alertList;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return alertList.size();
    }

    @Override
    public Object getItem(int i) {
        return alertList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, since a notification record holds only title, message and
        // date.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflating only when convertView is null lets the ListView recycle rows; the tagged
        // holder saves repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.da_ily_alert, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fit_ness_list_AlertArray Data = alertList.get(i);
        holder.titleText.setText(da_ily_Me_th_Decript_Encript.Decript(Data.getTitle()));
        holder.messageText.setText(da_ily_Me_th_Decript_Encript.Decript(Data.getMessage()));
        // Decryption must come first: Date_Formate_Get parses yyyy-MM-dd HH:mm:ss and returns its
        // input unchanged when parsing fails, so a still-encrypted date would be shown as is.
        holder.dateText.setText(da_ily_Me_th_Decript_Encript.Date_Formate_Get(da_ily_Me_th_Decript_Encript.Decript(Data.getDate())));
        return convertView;
    }

    private class ViewHolder {
        TextView titleText, messageText, dateText;

        public ViewHolder(View view) {
            titleText = view.findViewById(R.id.t_alt_tit);
            messageText = view.findViewById(R.id.t_alt_msg);
            dateText = view.findViewById(R.id.t_alt_dat);
        }
    }
}

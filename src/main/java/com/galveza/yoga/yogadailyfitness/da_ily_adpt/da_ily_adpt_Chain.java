/*
 * Feeds a ListView with the users who joined through the current referral code, one da_ily_chain
 * row each. Rows are recycled through a ViewHolder tag. Each bind decrypts the name and turns the
 * decrypted date into the dd MMM yyyy display form; text that does not decrypt is left as it came.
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
import com.galveza.yoga.yogadailyfitness.fit_ness_Retrofit.fit_ness_list_ChainArray;

import java.util.List;

/**
 * List adapter for the users who joined with this user's referral code: name and date joined,
 * each passed through da_ily_Me_th_Decript_Encript.Decript before it is shown.
 */
public class da_ily_adpt_Chain extends BaseAdapter {

    /**
     * The caller's list itself is held, so getCount and getView read it live.
     */
    private List<fit_ness_list_ChainArray> chainList;
    private LayoutInflater inflater;

    public da_ily_adpt_Chain(Context ctx, List<fit_ness_list_ChainArray> chainList) {
        this.chainList = chainList;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return chainList.size();
    }

    @Override
    public Object getItem(int i) {
        return chainList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // No record id exists in fit_ness_list_ChainArray, so the row position is returned.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no row is available to reuse, so one is inflated and its holder
        // attached as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.da_ily_chain, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fit_ness_list_ChainArray Data = chainList.get(i);
        holder.nameText.setText(da_ily_Me_th_Decript_Encript.Decript(Data.getName()));
        // Formatting runs on the decrypted text; given the raw encrypted value, the parse would
        // fail and the value would come back unchanged.
        holder.dateText.setText(da_ily_Me_th_Decript_Encript.Date_Formate_Get(da_ily_Me_th_Decript_Encript.Decript(Data.getDate())));
        return convertView;
    }

    private class ViewHolder {
        TextView nameText, dateText;

        public ViewHolder(View view) {
            nameText = view.findViewById(R.id.t_chn_nm);
            dateText = view.findViewById(R.id.t_chn_dat);
        }
    }
}

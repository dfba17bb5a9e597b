/*
 * Supplies the fixed entries of the navigation menu, pairing each title with the icon at the same
 * index and inflating one da_ily_menu row per entry. Each row's ViewHolder is kept in the view tag
 * and reused. Whether the Telegram row shows is read from the stored PRF_TELEGRAM preference each
 * time a row is bound, so a changed preference takes effect on the next redraw.
 */
package com.galveza.yoga.yogadailyfitness.da_ily_adpt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.yoga.yogadailyfitness.R;
import com.galveza.yoga.yogadailyfitness.da_ily_Me_th.da_ily_Me_th_Local_store;

public class da_ily_adpt_Menu extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;

    public da_ily_adpt_Menu(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Title and Image are parallel arrays: entry i uses Title[i] and Image[i], and getCount takes
     * its size from Title alone. Both arrays must therefore keep the same length and order, and
     * index 8 must stay the Telegram entry for the check in getView.
     */
    public static final String[] Title = {"Assignment","Pocketbag","History","My Chain","Alert","Share App","Rate Us","Logoff","Telegram"};
    public static final Integer[] Image = {R.drawable.mnu_assignment,R.drawable.mnu_pocketbag,R.drawable.mnu_history,R.drawable.mnu_chain,
            R.drawable.mnu_alert,R.drawable.mnu_share,R.drawable.mnu_rate,R.drawable.mnu_logoff,R.drawable.telyicn};

    @Override
    public int getCount() {
        return Title.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are the title strings themselves, so a caller can match a clicked item by its
        // title as well as by its position.
        return Title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.da_ily_menu, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Read on every bind rather than once in the constructor, so the row follows the current
        // preference value.
        Boolean telyAllowed = (Boolean) da_ily_Me_th_Local_store.getPrefsHelper().getPref("PRF_TELEGRAM");

        // Index 8 is the Telegram entry. Its row is shown only while PRF_TELEGRAM is true. Every
        // other row is shown, also in a recycled view that the hidden Telegram row left gone.
        if (position==8){
            if (telyAllowed){
                holder.background.setVisibility(View.VISIBLE);
            }else {
                holder.background.setVisibility(View.GONE);
            }
        }else {
            holder.background.setVisibility(View.VISIBLE);
        }

        holder.title.setText(Title[position]);
        holder.icon.setImageResource(Image[position]);
        return convertView;
    }
    private class ViewHolder {
        ImageView icon ;
        TextView title ;
        LinearLayout background;

        public ViewHolder(View view){
            icon = view.findViewById(R.id.iv_menu);
            title = view.findViewById(R.id.tv_name);
            background = view.findViewById(R.id.l_bg);
        }
    }
}

package com.bravara.gongyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.gongyu.bean.JudgeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists judge items with one checkbox each and tracks the checked ones in checkBoxMap, keyed by
 * pbxid, so items that share a pbxid count only once.
 */
public class ScoreItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<JudgeItem> data = new ArrayList<>();
    private Map<String, CheckBox> checkBoxMap = new HashMap<>();
    private boolean isClean = false;

    public ScoreItemAdapter(Context ctx){
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * A null or empty list is ignored and the items already shown stay in place.
     */
    public void setData(List<JudgeItem> data){
        if( data != null && data.size() > 0) {
            cleanCheck();
            this.data.clear();
            this.data.addAll(data);
            // An item that arrives as "selected" counts as checked until it is unticked, whether
            // or not its row is ever shown; its checkbox is recorded once the row is bound.
            for (JudgeItem item : data) {
                if (item.getSelected().equals("selected")) {
                    checkBoxMap.put(item.getPbxid(), null);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void cleanCheck(){
        // Raised while unchecking so the listener does not remove entries from checkBoxMap during
        // the loop below; the map is cleared afterwards instead.
        isClean = true;
        Iterator<CheckBox> iterator = checkBoxMap.values().iterator();
        while (iterator.hasNext()){
            CheckBox cb = iterator.next();
            if (cb != null) {
                cb.setChecked(false);
            }
        }
        checkBoxMap.clear();
        isClean = false;
    }

    /**
     * Ids come back in HashMap order, not in list order.
     */
    public List<String> getCheckItem(){
        List<String> tmp = new ArrayList<>();
        Iterator<String> iterator = checkBoxMap.keySet().iterator();
        while (iterator.hasNext()){
            String pbxid = iterator.next();
            tmp.add(pbxid);
        }
        return tmp;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gongyu_wmpb_pop_item, parent,false);
            holder.desc = (TextView) convertView.findViewById(R.id.score_item_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.score_item_cb);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final JudgeItem item = data.get(position);
        // For example pbxmc "A" and pbxfz "5" give "A(5分)".
        String tmp = item.getPbxmc() + "(" + item.getPbxfz() + "分)";
        holder.desc.setText(tmp);
        // Only the exact value "selected" shows an item as checked when it is bound, and it also
        // records the item in checkBoxMap; unticking the item clears that value, so that binding
        // it again does not tick it back. A reused row drops the listener of the item it showed
        // before, so that item keeps its tick, and shows the tick of the item it now shows.
        holder.cb.setOnCheckedChangeListener(null);
        if (item.getSelected().equals("selected")){
            holder.cb.setChecked(true);
            checkBoxMap.put(item.getPbxid(), holder.cb);
        }else {
            holder.cb.setChecked(checkBoxMap.containsKey(item.getPbxid()));
        }

        final ViewHolder holder1 = holder;
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made by cleanCheck are skipped here, since that method empties the map
                // itself.
                if (!isClean) {
                    if (isChecked){
                        checkBoxMap.put(item.getPbxid(), holder1.cb);
                    }else {
                        checkBoxMap.remove(item.getPbxid());
                        item.setSelected("");
                    }
                }
            }
        });
        return convertView;
    }

    static class ViewHolder{
        public TextView desc;
        public CheckBox cb;
    }
}

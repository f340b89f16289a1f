/*
 * Feeds a scrollable grid with one header row of times, one header column of place names, and a
 * body of booking cells coloured by status. setData must be called before cells are bound, because
 * header cells read ctx and body cells read tmpData. Tapping a body cell whose status is open or
 * usein posts its zero-based position on the RxBus under Constants.POST_VENUE.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaro.baselib.R;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.kelin.scrollablepanel.library.PanelAdapter;
import com.bravara.venue.model.Chuan;
import com.bravara.venue.model.Exl;
import com.bravara.venue.util.Constants;

import java.util.ArrayList;
import java.util.List;

public class PanellListAdapter extends PanelAdapter {

    /**
     * Indexed [row][column] over body cells, so it needs rowlist.size() inner lists, each with at
     * least columnlist.size() entries.
     */
    private List<List<Exl.BookListBean>> tmpData = new ArrayList<List<Exl.BookListBean>>();
    private List<Exl.BookListBean> rowlist=new ArrayList<>();
    private  List<Exl.BookListBean> columnlist=new ArrayList<>();
    private Context ctx;
    /**
     * Keeps references to the given lists, not copies, so later changes to them show up the next
     * time a cell is bound.
     */
    public void setData(List<List<Exl.BookListBean>> tmpData,List<Exl.BookListBean> rowlists,List<Exl.BookListBean> columnlist,Context ctx){
        this.tmpData=tmpData;
        rowlist=rowlists;
        this.columnlist=columnlist;
        this.ctx=ctx;
    }
    @Override
    public int getRowCount() {
        // One extra row for the time header: 3 places give 4 rows, with row 0 holding the times.
        return rowlist.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return columnlist.size() + 1;
    }

    @Override
    public int getItemViewType(int row, int column) {
        return super.getItemViewType(row, column);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int row, final int column) {
        // onCreateViewHolder only ever creates TitleViewHolder, so this cast holds.
        TitleViewHolder currentHolder = (TitleViewHolder) holder;
        if (row == 0 && column == 0) {

            currentHolder.titleTextView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.white));
            currentHolder.titleTextView.setText("场地/时间");
        } else if (row == 0 && column != 0) {
            currentHolder.titleTextView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.white));
            currentHolder.titleTextView.setText(columnlist.get(column-1).getTime());
        } else if (column == 0 && row != 0) {
//            场地号
            currentHolder.titleTextView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.white));
            currentHolder.titleTextView.setText(rowlist.get(row-1).getPlaceName());
        } else {

            // Body cell (r, c) reads tmpData[r-1][c-1]; grid cell (2, 4) reads
            // tmpData.get(1).get(3). "open" uses the spinner_veun drawable, "use" red, "usein"
            // gallery_green, and "close" or any other value text_level2.
            switch (tmpData.get(row-1).get(column-1).getStatus()){
                case "open":
                    currentHolder.titleTextView.setBackgroundResource(com.example.fragmenttabhost_njlg.R.drawable.spinner_veun);
                    break;
                case "close":
                    currentHolder.titleTextView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.text_level2));
                    break;
                case "use":
                    currentHolder.titleTextView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.red));
                    break;
                case "usein":
                    currentHolder.titleTextView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.gallery_green));
                    break;
                default:currentHolder.titleTextView.setBackgroundColor(ContextCompat.getColor(ctx,R.color.text_level2));
                    break;
            }
        }
        // Only body cells get a listener here. The status is read again when the tap happens, so a
        // cell posts only if it is open or usein at that moment; row and column are sent minus one
        // to match tmpData indexes.
        if (row!=0&&column!=0){
            currentHolder.titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tmpData.get(row-1).get(column-1).getStatus().equals("open")||tmpData.get(row-1).get(column-1).getStatus().equals("usein")){
                        Chuan chuan=new Chuan();
                        chuan.setComuln(column-1);
                        chuan.setRow(row-1);
                        RxBus.getDefault().post(new MyEvent(Constants.POST_VENUE,chuan));
                    }

                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.example.fragmenttabhost_njlg.R.layout.item_panellist, parent, false));
    }


    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        TitleViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(com.example.fragmenttabhost_njlg.R.id.text_panel);

        }
    }
}

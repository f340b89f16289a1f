package com.pelveto;

import java.util.List;

/**
 * The texts a VerticalRollingTextView shows, one per item of the list, in its order.
 */
public abstract class DataSetAdapter<T> {
    private List<T> data;

    public DataSetAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract String text(T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    String getText(int index) {
        return text(data.get(index));
    }
}

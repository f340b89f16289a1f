package com.telsaro.baselib.util.event;

/**
 * An event on the app's one bus: bus_id tells receivers what happened, index or item carry the
 * detail.
 */
public class MyEvent {
    private int bus_id;
    private int index;
    private Object item;

    public MyEvent(int bus_id) {
        this.bus_id = bus_id;
    }

    public MyEvent(int bus_id, int index) {
        this.bus_id = bus_id;
        this.index = index;
    }

    public MyEvent(int bus_id, Object item) {
        this.bus_id = bus_id;
        this.item = item;
    }

    public int getBus_id() {
        return bus_id;
    }

    public int getIndex() {
        return index;
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem() {
        return (T) item;
    }
}

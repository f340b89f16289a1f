package com.telsaro.baselib.util.event;

import java.util.List;

/**
 * Carries the image paths chosen in the picker.
 */
public class ImageSelectEvent extends MyEvent {

    public ImageSelectEvent(int bus_id, List<String> photos) {
        super(bus_id, photos);
    }
}

/*
 * Event carrying a caught throwable and a method name under a given bus id; the base MyEvent gets
 * an empty string, and only the throwable can be replaced later.
 */
package com.telsaro.baselib.util.event;

public class ExceptionEvent extends MyEvent {

    private Throwable throwable;
    private String methedName;

    public String getMethedName() {
        return methedName;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public ExceptionEvent(int bus_id, Throwable throwable, String name) {
        super(bus_id, "");
        this.throwable = throwable;
        this.methedName = name;
    }

}

/*
 * An event object with one flag, handed between the Back handler and the web news page.
 */
package com.net.SuperGreen.bean;

/**
 * Event posted on Back while the web news page shows: the page goes back in its history, or sets
 * isBack when it has none left so the sender handles the key itself.
 */
public class NewsBack {
    /**
     * It starts false, so the event reads as handled by the page until the page sets it.
     */
    public boolean isBack;
}

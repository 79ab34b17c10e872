/*
 * Plain mutable record of one contact, filled field by field and shown by
 * ContactsInfoRecRecAdapter.
 */
package com.net.SuperGreen.manger.phone.bean;

import java.util.List;

/**
 * One contact: its Contacts._ID, display name (may be null), phone numbers and the upper-case
 * pinyin initial of its name, which is null when the name gives no letter.
 */
public class ContactBean {
    public long id;
    public String name;
    public List<String> phones;
    public String pinyin;
    /**
     * Mirrors the row's check box; the adapter reads it on every bind.
     */
    public boolean isCheck;
}

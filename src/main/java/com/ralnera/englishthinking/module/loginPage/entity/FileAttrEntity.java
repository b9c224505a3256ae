/*
 * A generic holder for the attributes of one file, with a getter and a setter for each field and
 * no other logic. All eleven fields share the single type parameter T, so a caller picks one type
 * for every attribute at once. A value is stored and returned exactly as given, and each field
 * stays null until its setter is called.
 */
package com.ralnera.englishthinking.module.loginPage.entity;

/**
 * T applies to every field, so name, size and url all have the same type; a numeric size needs a T
 * that can hold numbers.
 */
public class FileAttrEntity<T> {
    private T docid;
    private T message;
    private T msg;
    private T name;//文件名
    private T original;//文件原文件名
    private T result;
    private T server;
    /**
     * No unit or format is enforced here; the value is kept exactly as it was set.
     */
    private T size;//文件大小
    private T state;
    private T title;//文件标题
    private T url;

    public T getDocid() {
        return docid;
    }

    public void setDocid(T docid) {
        this.docid = docid;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public T getName() {
        return name;
    }

    public void setName(T name) {
        this.name = name;
    }

    public T getOriginal() {
        return original;
    }

    public void setOriginal(T original) {
        this.original = original;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public T getServer() {
        return server;
    }

    public void setServer(T server) {
        this.server = server;
    }

    public T getSize() {
        return size;
    }

    public void setSize(T size) {
        this.size = size;
    }

    public T getState() {
        return state;
    }

    public void setState(T state) {
        this.state = state;
    }

    public T getTitle() {
        return title;
    }

    public void setTitle(T title) {
        this.title = title;
    }

    public T getUrl() {
        return url;
    }

    public void setUrl(T url) {
        this.url = url;
    }
}

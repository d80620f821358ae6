/*
 * Plain holder for one actor's detail fields. All fields are set once through the constructor and
 * stay public for direct reads and writes.
 */
package com.solsara.app.tvguide.app.bean;

/**
 * 演员详情
 */
public class ActressDetailBean {

    public int id;
    public int person_id;
    public String name;
    public String ename;
    public String role;
    public String cover;
    public String player;

    public ActressDetailBean(int id, int person_id, String name, String ename, String role, String cover, String player) {
        this.id = id;
        this.person_id = person_id;
        this.name = name;
        this.ename = ename;
        this.role = role;
        this.cover = cover;
        this.player = player;
    }

}

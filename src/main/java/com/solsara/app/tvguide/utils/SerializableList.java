package com.solsara.app.tvguide.utils;

import com.solsara.app.tvguide.app.bean.ActressImgListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of stills, wrapped so it can travel in a fragment's arguments.
 */
public class SerializableList implements Serializable {

    private ArrayList<ActressImgListBean.DataBean.SubDataBean> arrayList;

    public List<ActressImgListBean.DataBean.SubDataBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<ActressImgListBean.DataBean.SubDataBean> arrayList) {
        this.arrayList = arrayList;
    }
}

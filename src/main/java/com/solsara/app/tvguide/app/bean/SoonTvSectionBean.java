/*
 * Section entry for SoonTvAdapter. The constructor gives a date header, while item entries carry a
 * ListBean in the inherited t field.
 */
package com.solsara.app.tvguide.app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SoonTvSectionBean extends SectionEntity<SoonTvBean.DataBean.DataBeanX.ListBean> {

    public SoonTvSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}

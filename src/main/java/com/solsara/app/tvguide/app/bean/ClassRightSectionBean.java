/*
 * Section entry for the classify right-hand list. It is either a header built from the constructor
 * or an item wrapping one SubnavBean in the inherited t field.
 */
package com.solsara.app.tvguide.app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ClassRightSectionBean extends SectionEntity<ClassifyRightBean.DataBean.SubnavBean> {

    public ClassRightSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }
}

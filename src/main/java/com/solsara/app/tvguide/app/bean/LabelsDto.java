/*
 * Mutable pair of a label title and a label id. Both are set through the constructor and can be
 * changed through the setters.
 */
package com.solsara.app.tvguide.app.bean;

public class LabelsDto {
    private String labelTitle;
    private String labelId;

    public String getLabelTitle() {
        return labelTitle;
    }

    public void setLabelTitle(String labelTitle) {
        this.labelTitle = labelTitle;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public LabelsDto(String labelTitle, String labelId) {
        // Calls Object's constructor, which does nothing.
        super();
        this.labelTitle = labelTitle;
        this.labelId = labelId;
    }

}

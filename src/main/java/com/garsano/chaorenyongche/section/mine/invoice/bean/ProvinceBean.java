/*
 * A one-field picker option whose display text is just the province name passed to the
 * constructor.
 */
package com.garsano.chaorenyongche.section.mine.invoice.bean;

/**
 * 地区选择器的一级选项（省份）
 */
public class ProvinceBean {

    private String name;//省名

    public ProvinceBean(String name) {
        this.name = name;
    }

    /**
     * 选择器中显示的文字
     */
    public String getPickerViewText() {
        return name;
    }
}

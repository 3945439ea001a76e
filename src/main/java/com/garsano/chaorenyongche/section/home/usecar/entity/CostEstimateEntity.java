/*
 * Holds a single numeric cost estimate in content, with a plain getter and setter and no checks.
 */
package com.garsano.chaorenyongche.section.home.usecar.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

/**
 * 费用估算
 */

public class CostEstimateEntity extends BaseEntity {
    private double content;

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }
}

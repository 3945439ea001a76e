/*
 * Holds reason types as a raw list of Strings; splitting the first item is left to callers.
 */
package com.garsano.chaorenyongche.section.mine.mytrips.entity;

import com.garsano.chaorenyongche.general.base.BaseEntity;

import java.util.List;

/**
 * 故障/取消原因类型：content 的第一项为以“，”分隔的各个类型
 */
public class FaultTypeEntity extends BaseEntity {

    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}

/*
 * Shows only the score gains from AllScoreFragment's data by swapping in a list that filters
 * whatever is added to it.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo.fragment;

import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.bean.AccountGrade;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 加分记录：与全部记录（AllScoreFragment）同一个页面，只保留变化值含 "+" 的条目。
 * 过滤放在列表本身：AllScoreFragment 把每页结果 addAll 进 contentBeanList，这里的列表只收下加分项，
 * 所以空状态判断、刷新、加载更多和点击位置都照常对应过滤后的列表。
 */
public class AddScoreFragment extends AllScoreFragment {

    public AddScoreFragment() {
        // Assigned after AllScoreFragment's constructor and field initializers have run, so this
        // filtered list replaces the parent's contentBeanList.
        contentBeanList = new ArrayList<AccountGrade.ContentBean>() {
            @Override
            public boolean addAll(Collection<? extends AccountGrade.ContentBean> c) {
                boolean changed = false;
                for (AccountGrade.ContentBean bean : c) {
                    // A change of "+5" is kept and "-5" is skipped.
                    if (bean.getGradeAddReduce().contains("+")) {
                        changed |= add(bean);
                    }
                }
                // True only if at least one entry of the page was kept.
                return changed;
            }
        };
    }
}

package com.seldaro.makeupcore.util;

import java.util.List;

/**
 * Null-tolerant helpers for lists.
 */
public class ListUtils {

    /**
     * 判断集合是否为空
     *
     * @param list 集合
     * @return {@code true}: null 或 长度为 0<br>{@code false}: 有元素
     */
    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

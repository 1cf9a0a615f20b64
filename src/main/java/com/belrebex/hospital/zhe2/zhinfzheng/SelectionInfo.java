/*
 * Holds one selectable item's name, code and content; two items count as equal when their names
 * match, whatever their code and content.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

/**
 * @Description: 选择项放置
 */
public class SelectionInfo {
    private String name;
    private String code;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 重写equals方法
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {// 地址相同一定是同一个对象
            return true;
        } else if (obj == null) // 地址不同，则判断对象是否为空，是一个安全性的判断
        {
            return false;

        } else if (!(obj instanceof SelectionInfo)) {
            return false;
        } else { // 强转Object对象为本类对象
            SelectionInfo info = (SelectionInfo) obj;
            // If this item's name is null, the equals call on it throws NullPointerException; if
            // only the other item's name is null, the result is false.
            return this.getName().equals(info.getName());
        }
    }

}

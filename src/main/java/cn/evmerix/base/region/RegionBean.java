/*
 * Plain holder of one region: its id, the id of the region above it and its name, with a getter
 * and setter for each private field.
 */
package cn.evmerix.base.region;

/**
 * 地区：parentId 为上级 id（省份为 0）
 */
public class RegionBean {
    private int id;
    private int parentId;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * One gift of the gift list, with its price, name, key and preview images in plain and Full forms,
 * both still and GIF. Only the local select flag can be changed after parsing.
 */
package cn.evmerix.data.data.bean.gift;

public class GiftBean {
    private int id;
    private String key;
    private String name;
    private double price;
    private String preview;
    private String previewFull;
    private String gifPreview;
    private String gifPreviewFull;
    /**
     * Local selection state of the gift grid.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getPreview() {
        return preview;
    }

    public String getPreviewFull() {
        return previewFull;
    }

    public String getGifPreview() {
        return gifPreview;
    }

    public String getGifPreviewFull() {
        return gifPreviewFull;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Setting one gift's flag leaves the other gifts as they are, so a single-choice grid must
     * clear the previous selection itself.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Result of one successful upload: the stored path and the type it was sent as.
 */
package cn.evmerix.libOss.oss;

/**
 * 一个上传成功的文件：ossPath 为存储路径（如 upload/12/uuid.jpg），接口只收这个路径
 */
public class OssUploadBean {
    public String ossPath;
    public OssUploadType type;

    public OssUploadBean(String ossPath, OssUploadType type) {
        this.ossPath = ossPath;
        this.type = type;
    }
}

/*
 * Chooses the fallback file extension when a local file has none.
 */
package cn.evmerix.libOss.oss;

/**
 * 上传文件类型
 */
public enum OssUploadType {
    IMAGE,
    VIDEO
}

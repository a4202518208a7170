package cn.evmerix.data.data.bean.system;

/**
 * Version check answer. versionNote may hold literal "\n" pairs meant as line breaks.
 */
public class UpdateInfoBean {
    public boolean hasNew;
    public boolean forceFlag;
    public LastVersionBean lastVersion;

    public static class LastVersionBean {
        public String versionName;
        public String versionNote;
        /**
         * APK download URL.
         */
        public String url;
    }
}

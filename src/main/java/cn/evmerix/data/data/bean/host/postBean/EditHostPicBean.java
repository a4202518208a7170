package cn.evmerix.data.data.bean.host.postBean;

import java.util.ArrayList;
import java.util.List;

public class EditHostPicBean {
    public List<IntroPicsBean> introPics = new ArrayList<>();

    public static class IntroPicsBean {
        public int id;
        /**
         * OSS path of a new picture or the full URL of a present one.
         */
        public String image;

        public IntroPicsBean(int id, String image) {
            this.id = id;
            this.image = image;
        }
    }
}

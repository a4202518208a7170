package cn.evmerix.data.data;

import cn.evmerix.data.data.provider.user.AccountRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the query map of a request. Values are turned into strings with String.valueOf.
 */
public class RetrofitParam {

    public Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Map<String, String> params = new HashMap<>();

        public Builder addPage(int page) {
            params.put("page", String.valueOf(page));
            return this;
        }

        public Builder addSize(int size) {
            params.put("size", String.valueOf(size));
            return this;
        }

        public Builder addParam(String key, int value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public Builder addParam(String key, double value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public Builder addParam(String key, boolean value) {
            params.put(key, String.valueOf(value));
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Adds the current user's id as "userId".
         */
        public Builder addUserId() {
            params.put("userId", String.valueOf(AccountRepository.getUser().id));
            return this;
        }

        /**
         * The returned map is mutable; callers may add entries afterwards.
         */
        public Map<String, String> build() {
            return params;
        }
    }
}

package com.talrolia.common.http;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request: carries the session token and the region, and is Serializable since
 * requests are passed between screens. Subclasses add their fields to {@link #getParameters()}.
 */
public class BaseRequest implements Serializable {
    /** A plain field: a getToken() here would hide the prefs getToken() inside callers' apply blocks. */
    public String token = "";
    private String province = "";
    private String city = "";

    public void setToken(String token) { this.token = token; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    public Map<Object, Object> getParameters() {
        Map<Object, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("province", province);
        map.put("city", city);
        return map;
    }
}

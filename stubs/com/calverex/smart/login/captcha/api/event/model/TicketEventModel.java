// Stand-in for the login captcha kit's ticket event (not served by any registry): the ticket fields a
// verification page posts on the SDK event bus.
package com.calverex.smart.login.captcha.api.event.model;

import java.util.Map;

public class TicketEventModel {
    private final Map<String, Object> map;

    public TicketEventModel(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}

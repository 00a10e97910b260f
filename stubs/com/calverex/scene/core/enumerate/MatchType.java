// Stand-in for the scene-core library's MatchType (com.calverex.scene.core), which no registry
// serves: how a scene's conditions combine, any one (1) or all (2), as the scene's matchType.
package com.calverex.scene.core.enumerate;

public enum MatchType {
    ANY(1),
    ALL(2);

    private final int type;

    MatchType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

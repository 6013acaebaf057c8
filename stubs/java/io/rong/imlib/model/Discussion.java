// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.Discussion.
package io.rong.imlib.model;

import java.util.List;

/** A discussion (ad-hoc group chat) as the IM server reports it. */
public class Discussion {
    private String id;
    private String name;
    private String creatorId;
    private List<String> memberIdList;

    public Discussion(String id, String name, String creatorId, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.memberIdList = memberIdList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}

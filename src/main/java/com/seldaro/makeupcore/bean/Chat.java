/*
 * Holds one chat message with its owner uid, sender side, time and upload state; every field is
 * boxed, so each can be null. isFreshSend reads uploadState to tell whether the message is still
 * pending. equals and hashCode compare messages by content and isFromMe alone, ignoring id, uid,
 * time and state.
 */
package com.seldaro.makeupcore.bean;

/**
 * One feedback chat message of a user (uid); uploadState 0 waiting, 1 sending, 2 sent.
 */
public class Chat extends BaseBean {

    private Long id;
    private String uid;
    private String content;
    private Long time;
    private Boolean isFromMe;
    private Integer uploadState;
    private Boolean chatFail;

    public Chat() {
    }

    public Chat(Long id, String uid, String content, Long time, Boolean isFromMe, Integer uploadState, Boolean chatFail) {
        this.id = id;
        this.uid = uid;
        this.content = content;
        this.time = time;
        this.isFromMe = isFromMe;
        this.uploadState = uploadState;
        this.chatFail = chatFail;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Boolean getIsFromMe() {
        return isFromMe;
    }

    public void setIsFromMe(Boolean isFromMe) {
        this.isFromMe = isFromMe;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public Boolean getChatFail() {
        return chatFail;
    }

    public void setChatFail(Boolean chatFail) {
        this.chatFail = chatFail;
    }

    /**
     * Whether the message is still on its way out: waiting (0) or sending (1), not yet sent (2).
     */
    public boolean isFreshSend() {
        // The null check avoids an unboxing exception, and a null state counts as not fresh.
        // Example: 0 and 1 give true and 2 gives false; a negative value also gives true, because
        // only the upper bound is checked.
        return uploadState != null && uploadState < 2;
    }

    /**
     * Two chats are the same message when they carry the same content and the same sender side,
     * so a chat fetched from the server matches the local copy it was uploaded from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Chat)) {
            return false;
        }
        Chat other = (Chat) o;
        // Objects.equals treats two null contents as equal. Two identical texts sent from the same
        // side at different times compare equal, so a HashSet or list.contains keeps or finds only
        // one of them.
        return java.util.Objects.equals(content, other.content) && java.util.Objects.equals(isFromMe, other.isFromMe);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal chats land in the same bucket
        // of a hash-based collection.
        return java.util.Objects.hash(content, isFromMe);
    }

}

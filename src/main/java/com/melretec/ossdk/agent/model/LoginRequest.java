package com.melretec.ossdk.agent.model;

/**
 * Login result handed to the game: user id, token, nickname and a JSON extra such as
 * {"isVisitor":false}.
 */
public class LoginRequest {
    public String uid;
    public String token;
    public String nickName;
    /**
     * extra is JSON text, not an object; parse it to read isVisitor.
     */
    public String extra;
}

package com.selrivo.decent.message;

/**
 * Response for command 1961. The body adds no fields, so its layout is whatever IdiomFaculty
 * defines.
 */
public class RecordRoleLoginResp extends InternalSpy {

    public IdiomLimp header() {
        return (IdiomLimp) header;
    }

    public RecordRoleLoginRespBody body() {
        return (RecordRoleLoginRespBody) body;
    }

    public RecordRoleLoginResp() {
        number = 1961;
        IdiomLimp head = new IdiomLimp();
        head.cmdNum = 1961;
        this.header = head;

        RecordRoleLoginRespBody recordRoleLoginRespBody = new RecordRoleLoginRespBody();
        this.body = recordRoleLoginRespBody;
    }

    class RecordRoleLoginRespBody extends IdiomFaculty {
    }
}

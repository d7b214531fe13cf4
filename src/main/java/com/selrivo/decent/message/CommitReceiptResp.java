package com.selrivo.decent.message;

/**
 *(客户端处理)中心服务器，认证回复
 */

public class CommitReceiptResp extends InternalSpy {
    public CommitReceiptResp() {
        number = 1857;

        header = new IdiomLimp();
        header.cmdNum = 1857;

        body = new CommitReceiptRespBody();
    }

    public IdiomLimp header() {
        return (IdiomLimp)header;
    }

    public CommitReceiptRespBody body() {
        return (CommitReceiptRespBody)body;
    }

    /**
     * This class adds nothing to IdiomFaculty. Being package-private, it cannot be named outside
     * this package.
     */
    class CommitReceiptRespBody extends IdiomFaculty {}
}

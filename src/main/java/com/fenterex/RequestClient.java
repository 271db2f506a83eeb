/*
 * Contract for turning a Delegate into a Result, optionally guided by a hint map, with release()
 * freeing the client.
 */
package com.fenterex;

import java.util.Map;

public interface RequestClient {

    Result request(Delegate image) throws ChecksumException, PrebuiltException, NotFoundException;

    Result requestWithParams(Delegate image,
                                   Map<DecodeHintType,?> hints)
            throws ChecksumException, PrebuiltException, NotFoundException;

    void release();
}

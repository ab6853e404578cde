package com.melrenix.sdk;

import com.melrenix.sdk.domain.ConversionInfo;
import com.melrenix.sdk.domain.ConvertException;
import com.melrenix.sdk.domain.ConvertedFiles;

/**
 * Stand-in for the whiteboard SDK's conversion events.
 */
public interface ConverterCallbacks {
    void onFinish(ConvertedFiles body, ConversionInfo conversionInfo);

    void onFailure(ConvertException e);

    void onProgress(Double convertedPercentage, ConversionInfo conversionInfo);
}

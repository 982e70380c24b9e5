package com.prilevio.base.excute;

import com.core.base.http.BaseRequestTask;

/**
 * The base of the SDK's request tasks.
 */
public abstract class GamaBaseRestRequestTask extends BaseRequestTask {
}

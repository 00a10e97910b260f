package com.zenlanex.smart.gzlminiapp.core.base;

/**
 * A view driven by a presenter.
 */
public interface IBaseView {
}

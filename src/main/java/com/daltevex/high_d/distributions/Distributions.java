package com.daltevex.high_d.distributions;

public interface Distributions<Component, Color, R, C> {
    void setModel(DistributionsModel<R, C> model);

    Component getNativeComponent();
}

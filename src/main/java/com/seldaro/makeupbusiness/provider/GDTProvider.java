package com.seldaro.makeupbusiness.provider;

import unnamed.BaseProvider;

public class GDTProvider extends BaseProvider {
}

package com.esri.apps.repositories;

public final class R {

    private R() {
    }

}

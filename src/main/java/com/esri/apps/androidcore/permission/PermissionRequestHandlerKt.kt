package com.esri.apps.androidcore.permission

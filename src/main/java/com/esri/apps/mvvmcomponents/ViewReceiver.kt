package com.esri.apps.mvvmcomponents

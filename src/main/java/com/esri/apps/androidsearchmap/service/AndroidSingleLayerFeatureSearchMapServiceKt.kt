package com.esri.apps.androidsearchmap.service

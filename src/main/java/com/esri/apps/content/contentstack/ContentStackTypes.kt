package com.esri.apps.content.contentstack

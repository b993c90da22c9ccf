package com.esri.apps.browse

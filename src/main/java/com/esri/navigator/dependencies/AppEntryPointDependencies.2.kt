package com.esri.navigator.dependencies

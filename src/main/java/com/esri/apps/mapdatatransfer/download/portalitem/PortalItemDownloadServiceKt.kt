package com.esri.apps.mapdatatransfer.download.portalitem

package com.fenritec.module_listen.fragment

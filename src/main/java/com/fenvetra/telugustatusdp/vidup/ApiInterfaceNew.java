package com.fenvetra.telugustatusdp.vidup;

import k.e0;
import k.z;

import retrofit2.d_2;
import retrofit2.z.l_2;
import retrofit2.z.o;
import retrofit2.z.q;

public interface ApiInterfaceNew {

    @l_2
    @o("newvideoupload.php")
    d_2<ResponseModel> vidUpload(
            @q("postdata") e0 description,
            @q z.c file,
            @q z.c file1
    );
}
